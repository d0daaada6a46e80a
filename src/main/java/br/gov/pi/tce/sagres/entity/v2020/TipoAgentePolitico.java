/*
 * JPA entity for the political-agent type reference table TCE.Tipo_AgentePolitico. Each row has a
 * code of up to two characters and a description, and AgentePolitico rows point to it through the
 * inverse list. The named query orderByNumero lists all types sorted by that code, and toString
 * joins code and description for display.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Tabela de referência Tipo_AgentePolitico: Tipo do agente político (prefeito, secretário, vereador...).
 * Carregada do baseInicial.zip; o id é gerado na gravação (Login.inicializa o zera).
 */
@Entity
@Table(name = "Tipo_AgentePolitico", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoAgentePolitico"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoAgentePolitico.orderByNumero", query = "select e from TipoAgentePolitico e order by numero ")
})
public class TipoAgentePolitico extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // Short id assigned by the database identity column.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoAgentePolitico", nullable = false)
    private Short idTipoAgentePolitico;
    // A string code of at most two characters, unique through the table constraint on
    // nu_TipoAgentePolitico.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Length(max = 2, message = "O número pode ter no máximo 2 caracteres.")
    @Column(name = "nu_TipoAgentePolitico", nullable = false, length = 2)
    private String numero;
    // Non-empty and at most 255 characters.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoAgentePolitico", nullable = false, length = 255)
    private String descricao;

    // Inverse side mapped by AgentePolitico.tipoAgentePolitico; the link is stored only when the
    // AgentePolitico side is set.
    @OneToMany(mappedBy = "tipoAgentePolitico")
    private List<AgentePolitico> agentePoliticoList;

    public TipoAgentePolitico() {
    }

    // Fills id, code and description; passing a non-null id sets the key directly instead of
    // leaving it to the identity column.
    public TipoAgentePolitico(Short idTipoAgentePolitico, String numero, String descricao) {
        this.idTipoAgentePolitico = idTipoAgentePolitico;
        this.numero = numero;
        this.descricao = descricao;
    }

    // Because numero is a string, orderByNumero sorts it as text: "10" comes before "2" unless
    // codes are zero-padded to "02".
    public Short getIdTipoAgentePolitico() {
        return idTipoAgentePolitico;
    }

    public void setIdTipoAgentePolitico(Short idTipoAgentePolitico) {
        this.idTipoAgentePolitico = idTipoAgentePolitico;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public List<AgentePolitico> getAgentePoliticoList() {
        return agentePoliticoList;
    }

    public void setAgentePoliticoList(List<AgentePolitico> agentePoliticoList) {
        this.agentePoliticoList = agentePoliticoList;
    }

    // Built from the id only; 0 while the id is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoAgentePolitico() != null ? getIdTipoAgentePolitico().hashCode() : 0);
        return hash;
    }

    // Equal when the ids are equal, including the case where both are null.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoAgentePolitico)) {
            return false;
        }
        TipoAgentePolitico other = (TipoAgentePolitico) object;
        if ((this.getIdTipoAgentePolitico() == null && other.getIdTipoAgentePolitico() != null) || (this.getIdTipoAgentePolitico() != null && !this.getIdTipoAgentePolitico().equals(other.getIdTipoAgentePolitico()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For example, code "01" with description "Prefeito" gives "01 - Prefeito".
        return this.getNumero() + " - " + this.getDescricao();
    }
}
