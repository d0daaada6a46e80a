/*
 * Maps a political agent of the Unidade Gestora to table TCE.AgentePolitico, with bean-validation
 * limits and fixed-position annotations that read each field from a file line. The UF arrives as a
 * two-letter sigla in the transient siglaUF, while the stored relation is codigoUF;
 * inicializaTransientes copies the sigla back from a loaded codigoUF. Setters fire property
 * changes through the inherited changeSupport. Equality uses only the generated id, and
 * getNamedQuery counts agents with the same CPF to detect duplicates.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Agente político da Unidade Gestora (gestores e ordenadores de despesa).
 */
@Entity
@Table(name = "AgentePolitico", schema = "TCE")
@NamedQueries({@NamedQuery(name = "AgentePolitico.naoDeveExistir", query = "select count(*) from AgentePolitico obj "
    + "where obj.cpf = :cpf")})
public class AgentePolitico extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // Generated by the database identity column; null before insert, and equals and hashCode
    // depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_AgentesPoliticos", nullable = false)
    private Integer idAgentesPoliticos;

    // Years 2000 to 2020 inclusive pass; anything else or null is rejected.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Only months 1 to 12 are valid.
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Columns 7 to 17 give 11 characters, the span montaIdentificadorRegistro reads with
    // substring(6, 17); duplicates are detected by this value alone.
    @NotEmpty(message = "O CPF do agente político é de preenchimento obrigatório.")
    @Length(max = 11, message = "O CPF do agente político deve ter no máximo 11 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_CPF", nullable = false, length = 11)
    @AtributoSimples(inicio = 7, fim = 17, nomeCampo = "CPF do agente político")
    private String cpf;

    // Columns 142 to 396 hold 255 characters, matching the column length.
    @NotEmpty(message = "O nome do agente político é de preenchimento obrigatório.")
    @Length(max = 255, message = "O nome do agente político deve ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "no_AgentePolitico", nullable = false, length = 255)
    @AtributoSimples(inicio = 142, fim = 396, nomeCampo = "Nome do agente político")
    private String nome;

    // Optional; columns 22 to 41 hold up to 20 characters.
    @Length(max = 20, message = "O RG do agente político deve ter no máximo 20 caracteres.")
    @Column(name = "nu_RG", length = 20)
    @AtributoSimples(inicio = 22, fim = 41, nomeCampo = "RG do agente político")
    private String rg;

    // Optional; columns 42 to 141 hold up to 100 characters.
    @Length(max = 100, message = "O e-mail do agente político deve ter no máximo 100 caracteres.")
    @Column(name = "nm_Email", length = 100)
    @AtributoSimples(inicio = 42, fim = 141, nomeCampo = "E-mail do agente político")
    private String email;

    // Columns 18 and 19 are resolved to the TipoAgentePolitico whose numero equals that
    // two-character text.
    @NotNull(message = "O tipo do agente político é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoAgentePolitico", referencedColumnName = "id_TipoAgentePolitico", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 18, fim = 19, classeAlvo = TipoAgentePolitico.class, mapeamento = "numero", typeParametroMapeamento = String.class, nomeCampo = "Tipo do agente político")
    private TipoAgentePolitico tipoAgentePolitico;

    // Optional relation with no file position of its own; it may stay null, and
    // inicializaTransientes then leaves siglaUF unchanged.
    @JoinColumn(name = "id_CodigoUF", referencedColumnName = "id_CodigoUF")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private CodigoUF codigoUF;

    // Not persisted; holds the UF sigla from columns 20 and 21, keyed to CodigoUF by sigla. An
    // entity loaded from the database has it null until inicializaTransientes runs.
    @Transient
    @AtributoChave(inicio = 20, fim = 21, classeAlvo = CodigoUF.class, mapeamento = "sigla", nomeCampo = "UF do agente político")
    private String siglaUF;

    // No file position, so it must be set before validation, which rejects null.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public AgentePolitico() {
    }

    public Integer getIdAgentesPoliticos() {
        return idAgentesPoliticos;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    // Stores first, then reports old and new values; every setter here follows this order.
    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = newValue;
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String newValue) {
        String oldValue = this.cpf;
        this.cpf = newValue;
        changeSupport.firePropertyChange("cpf", oldValue, newValue);
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String newValue) {
        String oldValue = this.nome;
        this.nome = newValue;
        changeSupport.firePropertyChange("nome", oldValue, newValue);
    }

    public void setRg(String newValue) {
        String oldValue = this.rg;
        this.rg = newValue;
        changeSupport.firePropertyChange("rg", oldValue, newValue);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String newValue) {
        String oldValue = this.email;
        this.email = newValue;
        changeSupport.firePropertyChange("email", oldValue, newValue);
    }

    public void setTipoAgentePolitico(TipoAgentePolitico newValue) {
        TipoAgentePolitico oldValue = this.tipoAgentePolitico;
        this.tipoAgentePolitico = newValue;
        changeSupport.firePropertyChange("tipoAgentePolitico", oldValue, newValue);
    }

    public CodigoUF getCodigoUF() {
        return codigoUF;
    }

    public void setCodigoUF(CodigoUF newValue) {
        CodigoUF oldValue = this.codigoUF;
        this.codigoUF = newValue;
        changeSupport.firePropertyChange("codigoUF", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Unsaved agents all hash to 0; a saved agent hashes to its id.
        hash += (getIdAgentesPoliticos() != null ? getIdAgentesPoliticos().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AgentePolitico)) {
            return false;
        }
        AgentePolitico other = (AgentePolitico) object;
        // Two unsaved agents compare equal, and saved ones are equal whenever their ids match,
        // whatever their CPF or name.
        if ((this.getIdAgentesPoliticos() == null && other.getIdAgentesPoliticos() != null) || (this.getIdAgentesPoliticos() != null && !this.getIdAgentesPoliticos().equals(other.getIdAgentesPoliticos()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows CPF and name joined by " - ".
        return getCpf() + " - " + getNome();
    }

    public String getSiglaUF() {
        return siglaUF;
    }

    // Call after loading from the database so siglaUF reflects the stored codigoUF; with codigoUF
    // null, any earlier siglaUF is kept.
    public void inicializaTransientes() {
        if (codigoUF != null) {
            siglaUF = codigoUF.getSigla();
        }
    }

    public Query getNamedQuery(Object obj, EntityManager em) {
        AgentePolitico entity = (AgentePolitico) obj;
        Query q = em.createNamedQuery("AgentePolitico.naoDeveExistir");
        // Counts agents with this CPF in any Unidade Gestora and year; a count above zero means
        // the CPF is already registered.
        q.setParameter("cpf", entity.getCpf());
        return q;
    }

    public String montaIdentificadorRegistro(String row) {
        try {
            // A line shorter than 17 characters makes substring throw, so the whole line is
            // returned instead.
            return " Id: CPF do agente político " + row.substring(6, 17);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
