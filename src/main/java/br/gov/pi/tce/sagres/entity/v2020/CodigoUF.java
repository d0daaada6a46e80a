/*
 * Maps the federative units reference table TCE.Codigo_UF, which holds a short abbreviation and a
 * name. Each row has a database-generated id, and the abbreviation must be unique. The three lists
 * are inverse sides of the codigoUF associations on AgentePolitico, Fornecedor and
 * TecnicoResponsavel, so they are read from those entities and never written from here. The
 * abbreviation has no setter, so it comes only from the constructor or from loading. Equality and
 * hashing use only the id.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Tabela de referência Codigo_UF: unidades da federação (sigla e nome). Carregada do baseInicial.zip;
 * o id é gerado na gravação (Login.inicializa o zera).
 */
@Entity
@Table(name = "Codigo_UF", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"sg_UF"})})
public class CodigoUF extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // Null until the row is inserted, because the database supplies the value.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_CodigoUF", nullable = false)
    private Integer idCodigoUF;
    // @Length(max = 2) accepts one or two characters, and @NotEmpty rejects null or empty text.
    // The unique constraint rejects a repeated abbreviation when the row is written.
    @NotEmpty(message = "A sigla da UF é de preenchimento obrigatório.")
    @Length(max = 2, message = "A sigla da UF deve ter 2 caracteres.")
    @Basic(optional = false)
    @Column(name = "sg_UF", nullable = false, length = 2)
    private String sigla;
    @NotEmpty(message = "O nome da UF é de preenchimento obrigatório.")
    @Length(max = 50, message = "O nome da UF pode ter no máximo 50 caracteres.")
    @Basic(optional = false)
    @Column(name = "nm_UF", nullable = false, length = 50)
    private String nome;

    // Inverse side: the link is owned by AgentePolitico's codigoUF mapping, so this list only
    // reflects what that side stores. It is null until it is loaded or set.
    @OneToMany(mappedBy = "codigoUF")
    private List<AgentePolitico> agentePoliticoList;

    @OneToMany(mappedBy = "codigoUF")
    private List<Fornecedor> fornecedorList;

    @OneToMany(mappedBy = "codigoUF")
    private List<TecnicoResponsavel> tecnicoResponsavelList;

    public CodigoUF() {
    }

    // Sets the three mapped columns. The three lists stay null.
    public CodigoUF(Integer idCodigoUF, String sigla, String nome) {
        this.idCodigoUF = idCodigoUF;
        this.sigla = sigla;
        this.nome = nome;
    }

    public Integer getIdCodigoUF() {
        return idCodigoUF;
    }

    public void setIdCodigoUF(Integer idCodigoUF) {
        this.idCodigoUF = idCodigoUF;
    }

    public String getSigla() {
        return sigla;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public List<AgentePolitico> getAgentePoliticoList() {
        return agentePoliticoList;
    }

    public void setAgentePoliticoList(List<AgentePolitico> agentePoliticoList) {
        this.agentePoliticoList = agentePoliticoList;
    }

    public List<Fornecedor> getFornecedorList() {
        return fornecedorList;
    }

    public void setFornecedorList(List<Fornecedor> fornecedorList) {
        this.fornecedorList = fornecedorList;
    }

    public List<TecnicoResponsavel> getTecnicoResponsavelList() {
        return tecnicoResponsavelList;
    }

    public void setTecnicoResponsavelList(List<TecnicoResponsavel> tecnicoResponsavelList) {
        this.tecnicoResponsavelList = tecnicoResponsavelList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdCodigoUF() != null ? getIdCodigoUF().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CodigoUF)) {
            return false;
        }
        CodigoUF other = (CodigoUF) object;
        // The result is false when only this id is null or when the ids differ. Two instances with
        // null ids compare equal.
        if ((this.getIdCodigoUF() == null && other.getIdCodigoUF() != null) || (this.getIdCodigoUF() != null && !this.getIdCodigoUF().equals(other.getIdCodigoUF()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Puts the abbreviation before the name, for example "PI - Piauí". A null field appears as
        // "null".
        return this.getSigla() + " - " + this.getNome();
    }

}
